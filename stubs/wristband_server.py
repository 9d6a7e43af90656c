"""Stand-in for the wristband registration server, which can't be had here.

Run it by hand with `python3 stubs/wristband_server.py [port]` (port 8765 by default, the one in
src/main/res/values/config.xml). POST /api/Wristband.svc/register takes the app's JSON and keeps
each registered wristband for as long as the server runs; anything else is a 404.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

registered = set()


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/api/Wristband.svc/register":
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        wristband = str(json.loads(body or b"{}").get("WristbandID", "")).strip()
        if not wristband:
            success, message = False, "A wristband ID is required."
        elif wristband in registered:
            success, message = False, "This wristband is already registered."
        else:
            registered.add(wristband)
            success, message = True, "Wristband registered successfully."
        answer = json.dumps({"RegistrationSuccess": success, "RegistrationMessage": message}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)

    def do_GET(self):
        self.send_error(404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
