#!/usr/bin/env python3
"""Stand-in for a competitor's AI service (the real one is each contestant's own program).

Listens on 127.0.0.1 at the port given on the command line (the one in config/competitors.txt)
and answers each POSTed CurrentFullNpcData JSON with a ControlAction JSON computed from it:
a random move to a neighbour cell a player can walk to (STOP when there is none), and
releaseBoom when a fragile block or another player is next to it.
Python 3 standard library only.  Usage: python3 stubs/remote_player.py 8081
"""
import json
import random
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PIXEL = 64
# the same order and directions as MoveType: LEFT, TOP, RIGHT, DOWN
MOVES = {"LEFT": (0, -1), "TOP": (-1, 0), "RIGHT": (0, 1), "DOWN": (1, 0)}
BLOCKED = "029"  # obstacle, fragile block, bubble
FRAGILE = "2"


def compute_action(data):
    game_map = data["gameMap"]
    cells = game_map["mapList"]
    i, j = data["slefLocationY"] // PIXEL, data["slefLocationX"] // PIXEL
    others = {(npc["row"], npc["col"]) for npc in game_map.get("activeNpcs", [])
              if npc["npcId"] != data["selfNpcId"]}
    free, boom = [], False
    for move, (di, dj) in MOVES.items():
        ti, tj = i + di, j + dj
        if not (0 <= ti < len(cells) and 0 <= tj < len(cells[ti])):
            continue
        kind = cells[ti][tj][0]
        if kind not in BLOCKED:
            free.append(move)
        if kind == FRAGILE or (ti, tj) in others:
            boom = True
    return {"moveType": random.choice(free) if free else "STOP", "releaseBoom": boom}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            answer = json.dumps(compute_action(json.loads(body))).encode()
            self.send_response(200)
        except (ValueError, KeyError, TypeError, IndexError) as e:
            answer = json.dumps({"error": str(e)}).encode()
            self.send_response(400)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8081
    print(f"remote player stand-in on http://127.0.0.1:{port}/")
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
